package app.model;

import org.json.JSONException;

public final class IntPairEntity extends AnswerPoll
{
	public IntPairEntity()
	{
	}

	/**
	 * The two ints are autoboxed to Integer when they are stored in fieldValues.
	 */
	public IntPairEntity(int first, int second) throws JSONException
	{
		fieldValues.put(answerPollTable.answerTypeColumn, first);
		fieldValues.put(answerPollTable.countColumn, second);
	}
}
