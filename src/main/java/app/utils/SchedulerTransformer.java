package app.utils;

import o00o0Oo0.o00O0OO0_2;

import o0O00o0.oo000o_2;
import o0O00o0.oo0o0Oo_2;

public class SchedulerTransformer  {
    /**
     * One shared stateless instance, cast to any T by schedulers(); the cast is safe only because
     * the transformer never touches element types.
     */
    public static final oo0o0Oo_2 SCHEDULERS = new oo0o0Oo_2() {
        @Override
        public o0O00o0.o0OO00O_2 OooO00o(oo000o_2 upstream) {
            return upstream.subscribeOn(o00O0OO0_2.OooO0O0()).observeOn(o00Ooooo.o0OO00O_2.OooO00o());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> oo0o0Oo_2<T, T> schedulers() {
        return (oo0o0Oo_2<T, T>) SCHEDULERS;
    }
}
