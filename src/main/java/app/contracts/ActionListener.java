package app.contracts;

public interface ActionListener {
}
