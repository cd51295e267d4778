/*
 * Wraps a page-name string in PageNameData, dispatches it as a PageNameRequest and then logs the
 * name at level 4.
 */
package unnamed;

final class PageNameHandler implements Listener2 {

    @Override
    public final void onEvent(Object alpha) {

        String value = (String) alpha;

        PageNameData data = new PageNameData(value);
        PageNameRequest request = new PageNameRequest(data);
        EventHub.getInstance().dispatch(request);

        AppLog.log(4,
                StringDecoder.decode("y6mNq7AOUtqvm3nR+FT2RO2xFEoH7rwz1OAenKDbJtI"),
                StringDecoder.decode("03nhwRVkoIRQ6OrYkDJvmu2xFEoH7rwz1OAenKDbJtI") + value);

    }
}
