// Stand-in for Play services' client settings
package client;

public class ReviewModuleHolder {
}
