/*
 * Orders users by lowercased display name, so case is ignored; a null display name throws
 * NullPointerException.
 */
package app.lists;

import app.model.User;

import java.util.Comparator;

public final class FriendNameComparator implements Comparator{
	@Override
	public final int compare(Object object1,Object object2){
		User user1=(User)object1;
		User user2=(User)object2;
		return user1.getDisplayName().toLowerCase().compareTo(user2.getDisplayName().toLowerCase());
	}
}
