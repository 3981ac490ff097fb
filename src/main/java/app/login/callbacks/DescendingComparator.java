/*
 * Orders ChoiceItems by increasing index: for indexes 5 and 3 the difference is -2, so compare
 * returns +1 and 3 sorts first.
 */
package app.login.callbacks;

import app.model.ChoiceItem;

import java.util.Comparator;

public final class DescendingComparator implements Comparator<ChoiceItem>
{
	@Override
	public final int compare(ChoiceItem one, ChoiceItem other) 
	{
		float vOne = (other.index - one.index);
		
		if (vOne < 0) 
		{
			return +1;
	    } else if (vOne == 0) 
	    {
	        return 0;
	    } else 
	    {
	        return -1;
	    }
	}
}
