package unnamed;

/** A shown Screen that the game loop ticks once a frame. */
public interface Updatable {
    void tick();
}
