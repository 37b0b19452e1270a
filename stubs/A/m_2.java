// Stand-in for CameraX's Quirks list, under its compiled name, whose lambda group it shares: kind 3 maps a
// value through the mapper it holds.
package A;

import async.Outcome;

import futures.Mapper;

import java.util.List;

public final class m_2 implements Mapper {
    public final int kind;
    public final Object K;

    public m_2(int kind, Object k) {
        this.kind = kind;
        this.K = k;
    }

    /** Whether the list holds a quirk of the type. */
    public boolean A(Class<?> type) {
        return G(type) != null;
    }

    /** The first quirk of the type, or null. */
    public Object G(Class<?> type) {
        for (Object quirk : (List<?>) K) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }

    @Override
    public Outcome apply(Object value) {
        return ((Mapper) K).apply(value);
    }
}
