package melderia.apps.core.user.prefs;

import java.util.Objects;

/**
 * Records that an ink-level rule was reported for one cartridge of one printer model. Two prefs
 * are equal when cartridge, rule and model are; an unknown model counts as "".
 */
public class CartPref {

	private final long cartUID;
	private final String ruleId;
	private final String modelName;

	public CartPref(long cartUID, String ruleId, String modelName) {
		this.cartUID = cartUID;
		this.ruleId = ruleId;
		this.modelName = modelName == null ? "" : modelName;
	}

	/**
	 * One line of the preferences file: uid, rule and model, separated by tabs.
	 */
	@Override
	public String toString() {
		return cartUID + "\t" + ruleId + "\t" + modelName;
	}

	static CartPref parse(String line) {
		String[] fields = line.split("\t", 3);
		return new CartPref(Long.parseLong(fields[0]), fields[1], fields[2]);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CartPref)) {
			return false;
		}
		CartPref p = (CartPref) o;
		return cartUID == p.cartUID && ruleId.equals(p.ruleId) && modelName.equals(p.modelName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(cartUID, ruleId, modelName);
	}
}
