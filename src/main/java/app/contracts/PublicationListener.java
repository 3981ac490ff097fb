package app.contracts;

public interface PublicationListener {
}
