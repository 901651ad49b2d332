package unnamed;

// Define an interface to represent actions
public interface Action<T> {
    /**
     * Takes no input and returns no result; T does not appear in the signature.
     */
    void execute();
}
