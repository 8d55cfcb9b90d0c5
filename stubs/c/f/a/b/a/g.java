// Stand-in for the image loader's task order: maps to the library's QueueProcessingType.
package c.f.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g
{
	FIFO(QueueProcessingType.FIFO),
	LIFO(QueueProcessingType.LIFO);

	public final QueueProcessingType type;

	g(QueueProcessingType type)
	{
		this.type = type;
	}
}
