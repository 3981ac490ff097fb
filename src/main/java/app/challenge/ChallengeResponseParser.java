/*
 * Turns a raw JSON reply into a typed response object, chosen by the endpoint code given at
 * construction. Pending challenges become a ChallengeResponse, document rankings become an
 * ItemsPage, and any other code gives a bare ServiceResponse. Every branch calls parseResponse
 * first and only then reads resultObject.
 */
package app.challenge;

import app.model.DefaultTable;
import app.model.UserProfile;

import app.ui.GameJsonParser;

import pages.ItemsPage;

import service.JsonResponseHandler;
import service.ServiceResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChallengeResponseParser extends JsonResponseHandler {

	public ChallengeResponseParser(int endpoint) {
		super();
		this.type = endpoint;
	}

	/**
	 * Endpoint code: 0 for pending challenges, 1 for document ranking, and anything else falls to
	 * the default branch.
	 */
	public final int type;

	@Override
	public Object convert(String response) {
		switch (type) {
		// pending challenges
		case 0: {
			ChallengeResponse res = new ChallengeResponse();
            parseResponse(response, res);
            if (resultObject != null) {
                JSONArray challengesJson = resultObject.optJSONArray("challenges");
                if (challengesJson != null) {
                    ArrayList<DefaultTable> items = new ArrayList<>();
                    GameJsonParser.readPlayedGames(items, challengesJson);
                    res.challenges = items;
                } else {
                    // A reply without a challenges array counts as a failure.
                    res.success = false;
                }
            }
            return res;

		// document game ranking
		}  case 1: {
            ItemsPage res = new ItemsPage();
            parseResponse(response, res);
            try {
                if (resultObject != null) {
                    // optInt yields 0 when position is missing.
                    res.totalCount = resultObject.optInt("position");
                    JSONArray items = resultObject.optJSONArray("ranking");
                    if (items != null) {
                        ArrayList<UserProfile> users = new ArrayList<>();
                        for (int i = 0;  i < items.length(); i++) {
                            JSONObject user = items.optJSONObject(i);
                            // Entries that are not JSON objects are skipped, so users may be
                            // shorter than the ranking array.
                            if (user != null) {
                                users.add(new UserProfile(user));
                            }
                        }
                        res.items = users;
                    } else {
                        res.success = false;
                    }
                } else {
                    res.success = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                res.success = false;
            }
            return res;
        }

		default: {
			ServiceResponse res = new ServiceResponse();
            parseResponse(response, res);
			return res;
		}
		}
	}

}
