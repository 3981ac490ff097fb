/*
 * parseResponse fills the common fields and leaves the parsed result in resultObject. Only type 1
 * then reads resultObject, for the uploaded asset's address.
 */
package app.api;

import responses.UploadResponse;
import service.JsonResponseHandler;
import service.ServiceResponse;

/** Type 1 reads an external asset upload into an UploadResponse with the asset's address; other types only the common flags. */
public final class ApiResponseParser extends JsonResponseHandler<ServiceResponse> {

    public final int type;

    public ApiResponseParser(int type) {
        this.type = type;
    }

    @Override
    public final ServiceResponse convert(String rawResult) {
        if (type != 1) {
            ServiceResponse response = new ServiceResponse();
            parseResponse(rawResult, response);
            return response;
        }
        UploadResponse response = new UploadResponse();
        parseResponse(rawResult, response);
        if (resultObject != null) {
            // With a null fallback, optString leaves assetUrl null when the key is absent.
            response.assetUrl = resultObject.optString("url", null);
        }
        return response;
    }
}
