// Stand-in for the image loader's disk-cache file name generator: the library's MD5 one.
package c.f.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 extends Md5FileNameGenerator
{
}
