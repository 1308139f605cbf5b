// Stand-in for Play Billing's billing flow parameters
package flow;

public class FlowParams {
    public boolean packageNameSet;
    public boolean offerPersonalized;
    public Object accountId;
    public Object profileId;
    public Object updateParams;
    public Object skuDetailsList;
    public Object productParamsList;
}
