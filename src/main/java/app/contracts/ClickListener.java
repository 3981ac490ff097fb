package app.contracts;

public interface ClickListener {
}
