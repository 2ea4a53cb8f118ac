package cz.velverio.tg.app.utils;

public interface NetworkCredentials {
}
