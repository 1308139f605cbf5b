// Stand-in for the HMS location kit's lite HTTP request.
package requests;

public class HttpRequest {
}
