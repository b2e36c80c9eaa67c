// Stand-in for Play Billing's UserChoiceDetails.Product (renamed: a id, b type, c offer token).
package J2;

public final class q_2 {
    public final String a;
    public final String b;
    public final String c;

    public q_2(String id, String type, String offerToken) {
        a = id;
        b = type;
        c = offerToken;
    }
}
