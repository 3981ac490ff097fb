package app.model;

import org.json.JSONException;

public final class IntPairEntity extends AnswerPoll
{
	public IntPairEntity()
	{
	}

	// The table under the name that the poll results read.
	public final AnswerPollTable columns = answerPollTable;

	/**
	 * The two ints are autoboxed to Integer when they are stored in fieldValues.
	 */
	public IntPairEntity(int first, int second) throws JSONException
	{
		fieldValues.put(answerPollTable.answerTypeColumn, first);
		fieldValues.put(answerPollTable.countColumn, second);
	}
}
