package app.poll.request;

import app.model.QuestionAnswer;

import policy.LegalRequest;

import java.util.List;
import java.util.Map;

import service.ApiEndpoints;

public final class CompleteOwnPollRequest extends LegalRequest {

	/**
	 * Constructs a new CompleteOwnPollRequest.
	 * 
	 * @param pollId
	 * @param answers
	 * @param pointsAdded
	 * @param pointsPerHashtag
	 */
	public CompleteOwnPollRequest(
			long pollId,
			List<QuestionAnswer> answers,
			long pointsAdded,
			Map<String, Integer> pointsPerHashtag) {

		// Java requires the super call first. The name and URL set afterwards replace any values
		// LegalRequest assigned.
		super(answers, pointsAdded, pointsPerHashtag, false);

		// Initialize default service request configuration
		requestName = "COMPLETE_OWN_POLL";
		url = String.format(ApiEndpoints.COMPLETE_OWN_POLL_URL, pollId);
	}
}
