package n.anim;

/**
 * An animation: finish prepares it, interpolate(t) shows it at t from 0 to 1, reverse ends it.
 */
public interface Animatable {

  void finish();

  void interpolate(double t);

  void reverse();

  /**
   * Length of the whole run; this interface fixes no time unit.
   */
  long getDuration();
}
