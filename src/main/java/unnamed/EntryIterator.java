/*
 * Walks a flat array of alternating keys and values two slots at a time, returning each pair
 * wrapped with the parent map in a BoundEntry.
 */
package unnamed;

public final class EntryIterator extends AbstractPairIterator {
	public final OwnerMap parentMap;

	public EntryIterator(OwnerMap parentMap) {
		this.parentMap = parentMap;
	}

	@Override
	public final Object next() {
		int index = this.index;
		this.index = index + 2;
		Object key = this.entries[index];
		Object value = this.entries[index + 1];
		OwnerMap parent = this.parentMap;

		return new BoundEntry(parent, key, value);
	}
}
