package melderia.apps.tools.util;

/**
 * Receives the events of the subjects it was added to.
 */
public interface ObserverInterface {

	public void handleNotification(EventInterface e);
}
