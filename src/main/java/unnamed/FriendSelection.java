package unnamed;

/** The user that the friend detail screen (111) shows, under its title. */
public final class FriendSelection {
    public static FriendEntry selectedFriend;
    public static String title;
}
