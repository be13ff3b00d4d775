package in.kaka.lib.event;

/**
 * Something changed on the server that screens show: 1 a coach's plans, 2 the user's funds,
 * 3 the orders.
 */
public class RefreshEvent {

    private final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
