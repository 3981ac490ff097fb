// Stand-in for the local store that ServiceFactory's provider hands to the service it builds (a
// library internal under another name); the code calls none of its members.
package storage;

public interface LocalStore {
}
