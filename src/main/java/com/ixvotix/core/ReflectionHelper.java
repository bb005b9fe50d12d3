/*
 * Looks up a method by name and exact parameter types, walking up the superclass chain, and
 * invokes it reflectively. MethodBuilder collects parameter types and values in two parallel
 * lists. Its execute step resolves the method through findMethod, against either the instance's
 * class or a class chosen by setStatic, and then invokes it on the instance or on null. Lookup
 * failures reach callers unchecked through sneakyThrow.
 */
package com.ixvotix.core;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectionHelper {

	/**
	 * Any NoSuchMethodException from the traversal is rethrown unwrapped without being declared,
	 * so callers need no checked-exception handling.
	 */
	public static Method findMethod(Class<?> clazz, String methodName, Class<?>[] parametersTypes) {
        try {
            return getDeclaredMethodWithTraversal(clazz, methodName, parametersTypes);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

	/**
	 * Tests if a class exists.
	 * @param className the name of the class to test
	 * @return true if the class exists and false if not
	 */
	private static boolean classExists(String className)
	{
		boolean result = false;
		
		try {
			Class.forName(className);
			result = true;
		} catch (ClassNotFoundException e) {}
		
		return result;
	}

	private static Method getDeclaredMethodWithTraversal(Class<?> clazz, String methodName, Class<?> ... parameterTypes) throws NoSuchMethodException {
        // getDeclaredMethod sees methods of any visibility but only those declared on that exact
        // class, so each superclass is tried in turn; interfaces are not searched.
        while (clazz != null) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
            	clazz = clazz.getSuperclass();
            }
        }
        // Reached when the chain is exhausted, and also at once when the starting class is null,
        // e.g. a builder made without an instance and without setStatic.
        throw new NoSuchMethodException();
    }	

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original Throwable propagates as is; the
		// RuntimeException return type only lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}

	public static class MethodBuilder {
		private final String m_methodName;
		private final Object m_instance;
		private List<Class<?>> m_parameterClasses;
		private List<Object> m_parameters;
		private Class<?> m_class;
		private boolean m_isStatic;

		public MethodBuilder(Object instance, String methodName) {
			m_instance = instance;
			m_methodName = methodName;
			m_parameterClasses = new ArrayList<Class<?>>();
			m_parameters = new ArrayList<Object>();
			m_class = m_instance != null ? m_instance.getClass() : null;
		}

		public MethodBuilder(String methodName) {
			this(null, methodName);
		}

		/**
		 * Calls must follow the target's declared parameter order, since the types are matched
		 * exactly; a primitive parameter is added as addParameter(int.class, 5).
		 */
		public <T> MethodBuilder addParameter(Class<T>clazz, T parameter) {
			m_parameterClasses.add(clazz);
			m_parameters.add(parameter);
			return this;
		}

		public Object execute() throws Exception {
			Class<?>[] array = new Class<?>[m_parameterClasses.size()];
			Class<?>[] paramsTypes = m_parameterClasses.toArray(array);
			Method method = findMethod(m_class, m_methodName, paramsTypes);
			Object[] params = m_parameters.toArray();
			// setStatic must run before execute for a static target; otherwise the method is
			// invoked on m_instance.
			if (m_isStatic) {
				return method.invoke(null, params);
			} else {
				return method.invoke(m_instance, params);
			}
		}

		public MethodBuilder setStatic(Class<?> clazz) {
			m_isStatic = true;
			m_class = clazz;
			return this;
		}

	}
}
