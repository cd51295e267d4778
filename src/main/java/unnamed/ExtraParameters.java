/*
 * Wraps a Bundle of string extras, built through a Builder that rejects null keys but accepts null
 * values.
 */
package unnamed;

import android.os.Bundle;

public class ExtraParameters
{
    private final Bundle bundle;

    private ExtraParameters(Builder builder)
    {
        // Takes the builder's Bundle itself, not a copy, so puts or removes on the builder after
        // build() also show in this instance.
        bundle = builder.bundle;
    }

    public Bundle getBundle()
    {
        return bundle;
    }

    @Override
    public String toString()
    {
        return StringCipher.decode("VU62y7ynZAe0/NMixXyMu1AmKz1Gm4Jsud3af5mt8tfBdXmYCaekaKq1H2FgJNBf") + bundle + "}";
    }

    public static class Builder
    {
        private final Bundle bundle = new Bundle();

        public Builder remove(final String key)
        {
            // A null key throws IllegalArgumentException. Removing a key that is absent does
            // nothing.
            if ( key == null ) throw new IllegalArgumentException(StringCipher.decode("Zmh4uAQolIISZwua8mEdh1KPGpTz9AjlZn76+FAqTDw"));
            bundle.remove(key);

            return this;
        }

        public Builder put(final String key, final String value)
        {
            if ( key == null ) throw new IllegalArgumentException(StringCipher.decode("Zmh4uAQolIISZwua8mEdh+2xFEoH7rwz1OAenKDbJtI"));
            bundle.putString(key, value);

            return this;
        }

        public ExtraParameters build()
        {
            return new ExtraParameters( this );
        }
    }
}
