/*
 * Forward-geocodes a text query with an HTTPS search service and turns its JSON answer into
 * android.location.Address objects. fetchSearchResponse builds the request URL from the API token,
 * the query and the language of the locale captured at construction, and returns the raw body.
 * parseAddresses then maps each entry of results onto an Address in that same locale. The token
 * lives in a static field, so once it is read from the app's metadata every instance shares it.
 */
package app.geocode;

import android.content.Context;
import android.location.Address;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import metadata.MetaDataReader;

public final class GeocoderClient {

    public final Context context;
    /**
     * Captured once, so a later change to the default locale affects neither the lang parameter
     * nor the Address objects.
     */
    public final Locale locale;
    public static String serviceToken;

    public GeocoderClient(Context context) {
        this.context = context;
        this.locale = Locale.getDefault();
    }

    public final String fetchSearchResponse(String query) throws IOException {
        // A missing token is looked up again on every call until one is found; after that the
        // static value is reused.
        if (serviceToken == null) {
            serviceToken = MetaDataReader.readString(this.context, "ru.rustore.sdk.geo.SERVICE_TOKEN");
        }

        if (serviceToken != null) {
            // The query is URL-encoded as UTF-8, limit=1 asks for a single result, and lang
            // follows the locale captured at construction. The system property geocoder.url
            // names another search endpoint.
            URL url = new URL(System.getProperty("geocoder.url", "https://geo.rustore.ru/api/search") + "?api_key=" + serviceToken + "&q=" + URLEncoder.encode(query, "UTF-8") + "&limit=1&fields=address_details,address,pin,type&lang=" + this.locale.getLanguage());
            HttpsURLConnection urlConnection = null;

            try {
                urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                // The connect and read phases each time out after 30 seconds with an IOException.
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(30000);
                int responseCode = urlConnection.getResponseCode();
                String body;
                int bytesRead;
                // Only a 200 response returns a body; any other status falls through the finally
                // block to the IOException at the end.
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    InputStream inputStream = urlConnection.getInputStream();
                    try {
                        // The whole body is read before it is decoded, so a character split
                        // between two reads stays whole.
                        ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();
                        byte[] readBuffer = new byte[1024];
                        while ((bytesRead = inputStream.read(readBuffer)) != -1) {
                            bodyBytes.write(readBuffer, 0, bytesRead);
                        }
                        body = bodyBytes.toString("UTF-8");
                    } catch (Throwable e) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                        }
                        throw e;
                    }
                    inputStream.close();
                    return body;
                }
            } finally {
                // The connection is released on every exit, including the successful return.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

            }
        }

        // Also reached when the service answers with a non-OK status
        throw new IOException("Geocoder: No apikey for geocoding.");
    }

    /**
     * Returns null for a null response, or when results is missing or unreadable. If a later entry
     * fails to parse, the error is only printed and the addresses built so far are returned.
     */
    public final ArrayList<Address> parseAddresses(String response) {
        ArrayList<Address> addresses = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray resultsArray = jsonObject.getJSONArray("results");
                addresses = new ArrayList();

                for (int i = 0; i < resultsArray.length(); ++i) {
                    JSONObject result = resultsArray.getJSONObject(i);
                    Address address = new Address(this.locale);
                    JSONObject addressDetails;
                    // A key absent from address_details leaves the matching Address field unset.
                    if (result.has("address_details")) {
                        addressDetails = result.getJSONObject("address_details");
                        if (addressDetails.has("country")) {
                            address.setCountryName(addressDetails.getString("country"));
                        }

                        if (addressDetails.has("isocode")) {
                            address.setCountryCode(addressDetails.getString("isocode"));
                        }

                        if (addressDetails.has("region")) {
                            address.setAdminArea(addressDetails.getString("region"));
                        }

                        if (addressDetails.has("subregion")) {
                            address.setSubAdminArea(addressDetails.getString("subregion"));
                        }

                        if (addressDetails.has("locality")) {
                            address.setLocality(addressDetails.getString("locality"));
                        }

                        // suburb is used only when sublocality is missing.
                        if (addressDetails.has("sublocality")) {
                            address.setSubLocality(addressDetails.getString("sublocality"));
                        } else if (addressDetails.has("suburb")) {
                            address.setSubLocality(addressDetails.getString("suburb"));
                        }

                        if (addressDetails.has("street")) {
                            address.setThoroughfare(addressDetails.getString("street"));
                        }

                        if (addressDetails.has("building")) {
                            address.setSubThoroughfare(addressDetails.getString("building"));
                        }

                        if (addressDetails.has("postal_code")) {
                            address.setPostalCode(addressDetails.getString("postal_code"));
                        }
                    }

                    if (result.has("pin")) {
                        // The pin holds longitude first, then latitude
                        JSONArray pin = result.getJSONArray("pin");
                        // Entries go through toString, so numbers and numeric strings both parse.
                        // For pin [37.6, 55.7] the longitude is 37.6 and the latitude 55.7.
                        double longitude = Double.parseDouble(pin.get(0).toString());
                        double latitude = Double.parseDouble(pin.get(1).toString());
                        address.setLatitude(latitude);
                        address.setLongitude(longitude);
                    }

                    // An entry with neither address_details nor pin still adds an Address that
                    // carries only the locale.
                    addresses.add(address);
                }

                return addresses;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return addresses;
    }
}
