// Stand-in for the store SDK's description of a failed request
package request;

public interface ErrorInfo {
    int getCode();

    String getErrorDescription();

    String getErrorMessage();

    RequestContext getMeta();
}
