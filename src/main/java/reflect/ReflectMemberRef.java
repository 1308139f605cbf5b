/*
 * ReflectMember that also implements p_2; it adds no methods.
 */
package reflect;

import Ta.p_2;

public interface ReflectMemberRef extends ReflectMember, p_2 {
}
