/*
 * Builds a 24 dp vector icon on the first call from fixed path coordinates and caches it in a
 * static field. Later calls return that same object. The builder, the path and the final vector
 * call each use fixed arguments, so every call yields an equal icon.
 */
package icons;

import E5.Intrinsics;

import compose.ComposeValues;
import m0.n0_2;

import m0.Z0_2;
import m0.a1_2;
import m0.b1_2;

import s0.d_2;
import s0.f_2;
import s0.o_2;

public abstract class ExpandCircleDownIcon {

    private static d_2 icon;

    public static final d_2 expandCircleDown(K.b_2.b_3 outlined ){
        d_2 value = icon;
        // A stored icon is returned as is, so after the first build the path below is skipped.
        if (value != null){
            Intrinsics.c(value);
            return  value;
        }
        d_2.a_2 builder = new d_2.a_2("Outlined.ExpandCircleDown",ComposeValues.dp(24.0f),ComposeValues.dp(24.0f),24.0f,24.0f,0L,0,false,96,null);
        int fillType = o_2.a();
        Z0_2 fill = new Z0_2(n0_2.b.a(),null);
        int strokeCap = a1_2.a.a();
        int strokeJoin = b1_2.a.a();
        f_2 path = new f_2();
        path.i(15.08f,9.59f);
        path.g(12.0f,12.67f);
        path.g(8.92f,9.59f);
        path.g(7.5f,11.0f);
        path.h(4.5f,4.5f);
        path.h(4.5f,-4.5f);
        path.g(15.08f,9.59f);
        path.a();
        path.i(12.0f,2.0f);
        path.b(6.48f,2.0f,2.0f,6.48f,2.0f,12.0f);
        path.c(0.0f,5.52f,4.48f,10.0f,10.0f,10.0f);
        path.k(10.0f,-4.48f,10.0f,-10.0f);
        path.b(22.0f,6.48f,17.52f,2.0f,12.0f,2.0f);
        path.a();
        path.i(12.0f,20.0f);
        path.c(-4.42f,0.0f,-8.0f,-3.58f,-8.0f,-8.0f);
        path.k(3.58f, -8.0f, 8.0f, -8.0f);
        path.k(8.0f, 3.58f, 8.0f, 8.0f);
        path.j(16.42f, 20.0f, 12.0f, 20.0f);
        path.a();
        d_2 vector = d_2.a_2.d(builder,path.d(),fillType,"", fill,1.0f, null,1.0f,1.0f, strokeCap, strokeJoin,1.0f, 0.0f,0.0f, 0.0f,14336,null).f();
        // Stored before returning, so the next call takes the early return above.
        icon = vector;
        Intrinsics.c(vector);
        return  vector;
    }
}
