/*
 * Static, so both tabs and every activity share one count; tests reset it to 0.
 */
package app.common;

/** How many plays have been counted since the last interstitial ad. */
public class ClickCounter {

    public static int count = 0;
}
