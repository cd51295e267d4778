/*
 * Returns the drawable resource id of the guide banner image.
 */
package app.guide;

public class GuideBannerRes {

	public static int getGuideBannerId() {
		return com.nox.R.drawable.nox_guide_banner;
	}
}
