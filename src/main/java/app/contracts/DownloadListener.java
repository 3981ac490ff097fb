package app.contracts;

public interface DownloadListener {
}
