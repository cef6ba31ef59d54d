package melderia.apps.tools.util;

/**
 * An event a subject hands to its observers. Receivers cast it to the event class they know.
 */
public interface EventInterface {
}
