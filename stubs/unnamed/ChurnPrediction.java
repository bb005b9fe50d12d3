// Stand-in for the Nefta SDK's churn insight: how likely the player is to leave within 1, 3, 7, 14 and 30 days.
package unnamed;

public class ChurnPrediction
{
    public final double d1Probability;
    public final double d3Probability;
    public final double d7Probability;
    public final double d14Probability;
    public final double d30Probability;
    public final String probabilityConfidence;

    public ChurnPrediction(double d1, double d3, double d7, double d14, double d30, String confidence)
    {
        d1Probability = d1;
        d3Probability = d3;
        d7Probability = d7;
        d14Probability = d14;
        d30Probability = d30;
        probabilityConfidence = confidence;
    }
}
