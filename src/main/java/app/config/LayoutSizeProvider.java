/*
 * Gives minimum and maximum sizes for one node by asking the global size policy, if one is set.
 * With no policy, the bounds run from zero up to Double.MAX_VALUE in each dimension.
 */
package app.config;

final class LayoutSizeProvider implements SizeBounds {

	public LayoutSizeProvider(GenericNode component) {
		this.component = component;
	}

	public app.geom.Size getMinimumSize() {
		final SizePolicy policy = app.Defaults.sizePolicy;
		return policy != null ? policy.getMinimumSize(component) : new app.geom.Size(0, 0);
	}

	public app.geom.Size getMaximumSize() {
		final SizePolicy policy = app.Defaults.sizePolicy;
		return policy != null ? policy.getMaximumSize(component) : new app.geom.Size(Double.MAX_VALUE, Double.MAX_VALUE);
	}

	final GenericNode component;

}
