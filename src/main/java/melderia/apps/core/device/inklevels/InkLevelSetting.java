package melderia.apps.core.device.inklevels;

/**
 * One ink-level rule: the levels it covers, its id and its message id. Rule id "0" is reported
 * every time; any other rule once per cartridge. The message id is the key prefix of the
 * message in the umf_strings bundle ("icon_only" shows the ink-low icon alone); the rule that
 * applies when no other does has an empty one.
 */
public class InkLevelSetting {

	private final String id;
	private final int fromLevel;
	private final int toLevel;
	private final String msgId;

	public InkLevelSetting(String id, int fromLevel, int toLevel, String msgId) {
		this.id = id;
		this.fromLevel = fromLevel;
		this.toLevel = toLevel;
		this.msgId = msgId;
	}

	public String getId() {
		return id;
	}

	public String getMsgId() {
		return msgId;
	}

	boolean covers(int inkLevel) {
		return fromLevel <= inkLevel && inkLevel <= toLevel;
	}
}
