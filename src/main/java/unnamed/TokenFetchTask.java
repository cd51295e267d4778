/*
 * An ad fetch for an AdSpec2. Its id and payload are sent as two URL-encoded headers, and the
 * request type is set to TOKEN, while the inherited AdFetchTask flow does the fetching.
 */
package unnamed;

import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.HashMap;
import java.util.Map;

public class TokenFetchTask
        extends AdFetchTask
{
    private final AdSpec2 adSpec;

    public TokenFetchTask(final AdSpec2 adSpec, final AppLovinAdLoadListener adLoadListener, final SdkContext sdk)
    {
        super(AdSdkHelper.forId(StringCipher.decode("WP8KwTvFo+LBDwp79ygtKA"), sdk), adLoadListener,
                StringCipher.decode("ymb4vZZluDQ7UzLHeaYZyu2xFEoH7rwz1OAenKDbJtI"), sdk );
        this.adSpec = adSpec;
    }

    @Override
    Map<String, String> buildHeaders()
    {
        // Sized for exactly the two headers it holds.
        final Map<String, String> headers = new HashMap<>( 2 );
        headers.put( StringCipher.decode("ZJczxhwuAlsvuiQ7qt2xMQ"), StringUtils2.urlEncode( adSpec.getId() ) );
        headers.put( StringCipher.decode("XX+U9fjIQc692LBbfaD80w"), StringUtils2.urlEncode( adSpec.getPayload() ) );

        return headers;
    }

    @Override
    protected RequestMethod getRequestType()
    {
        return RequestMethod.TOKEN;
    }
}
