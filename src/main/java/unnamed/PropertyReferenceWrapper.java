/*
 * Property reference whose getter and delegate come from the reflected property. computeReflected
 * returns this object itself, and getGetter and getDelegate forward to getReflected() cast to
 * KProperty1. invoke reads the property through get.
 */
package unnamed;

import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty1;

public abstract class PropertyReferenceWrapper extends PropertyReferenceBase implements KProperty1 {

	@Override
	public KCallable computeReflected() {
		ReflectionHolder.factory.getClass();
		return this;
	}

	@Override
	public KProperty1.Getter getGetter() {
		return ((KProperty1)getReflected()).getGetter();
	}

	@Override
	public Object invoke(Object receiver) {
		return this.get(receiver);
	}

	@Override
	public Object getDelegate(Object receiver) {
		return ((KProperty1)getReflected()).getDelegate(receiver);
	}

	public PropertyReferenceWrapper(Object boundReceiver, Class owner, String name, String signature, int flags) {
		super(boundReceiver, owner, name, signature, flags);
	}
}
