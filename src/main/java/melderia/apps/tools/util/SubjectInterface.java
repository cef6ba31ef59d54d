package melderia.apps.tools.util;

/**
 * Keeps a list of observers and hands each of them the events it raises.
 */
public interface SubjectInterface {

	public void notifyObservers(EventInterface e);

	public void removeObserver(ObserverInterface o);

	public void addObserver(ObserverInterface o);
}
