/*
 * Yields every element of one iterator and then every element of the other; the constructor flag
 * decides which one comes first.
 */
package app.config;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ConcatIterator implements Iterator {
	private final Iterator[] iterators;

	private int index;

	ConcatIterator(final Iterator lowPriority, final Iterator highPriority, boolean lowPriorityFirst) {
		// With lowPriorityFirst true the low-priority iterator is drained first; otherwise the
		// high-priority one is.
		this.iterators =  lowPriorityFirst ? new Iterator[] {lowPriority, highPriority} : new Iterator[] {highPriority, lowPriority};
		this.index = 0;
	}

	public boolean hasNext() {
		// index only moves forward past exhausted iterators. Once an iterator reports no more
		// elements, it is never asked again.
		while(index < iterators.length) {
			if(iterators[index].hasNext())
				return true;
			else
				index++;
		}
		return false;
	}

	public Object next() {
		if(hasNext())
			return iterators[index].next();
		else
			throw new NoSuchElementException();
	}

	public void remove() {
		// Removal is refused for elements from either source.
		throw new UnsupportedOperationException();
	}
}
