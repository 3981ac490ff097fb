/*
 * A response holder whose photos list stays null until a parser sets it.
 */
package app.asset;

import java.util.ArrayList;

import app.model.PhotoInfo;
import service.ServiceResponse;

/**
 * A page of external photos.
 */
public class AssetsResponse extends ServiceResponse {

    public ArrayList<PhotoInfo> photos;
}
