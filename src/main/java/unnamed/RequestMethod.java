package unnamed;

/**
 * What an ad request asks the ad server for.
 */
public enum RequestMethod {
    AD, NATIVE, TOKEN
}
