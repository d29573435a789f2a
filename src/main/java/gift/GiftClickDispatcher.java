package gift;

/**
 * Holds the click handling used by GiftAdapter's default listener.
 */
public final class GiftClickDispatcher {

	/** Default gift click handling; does nothing. */
	public static void dispatchClick(GiftAdapter.OnGiftClickListener listener, int position) {
	}

}
