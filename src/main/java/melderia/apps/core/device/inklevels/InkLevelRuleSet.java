package melderia.apps.core.device.inklevels;

/**
 * The ink-low rules, the same for every cartridge type: out of ink is reported every time,
 * very low and low once per cartridge, and a level a little above low shows the ink-low icon
 * alone.
 */
public class InkLevelRuleSet {

	private static final InkLevelRuleSet RULES = new InkLevelRuleSet(new InkLevelSetting[] {
			new InkLevelSetting("0", 0, 0, "inkout"),
			new InkLevelSetting("1", 1, 9, "inkverylow"),
			new InkLevelSetting("2", 10, 19, "inklow"),
			new InkLevelSetting("0", 20, 25, "icon_only") });

	private static final InkLevelSetting NONE = new InkLevelSetting("", Integer.MIN_VALUE, Integer.MAX_VALUE, "");

	private final InkLevelSetting[] settings;

	private InkLevelRuleSet(InkLevelSetting[] settings) {
		this.settings = settings;
	}

	public static InkLevelRuleSet getRules() {
		return RULES;
	}

	/**
	 * The first rule that covers the level; never null.
	 */
	public InkLevelSetting apply(int cartridgeTypeId, int inkLevel) {
		for (InkLevelSetting setting : settings) {
			if (setting.covers(inkLevel)) {
				return setting;
			}
		}
		return NONE;
	}
}
