/*
 * Holds two kinds of static data: int position values in the RES_ fields and int arrays of
 * identifiers in the STYLEABLE_ fields, all set once by the static block when the class is first
 * initialized. Nothing in the class ties a given position field to a given array, so any code that
 * pairs them must keep each position below the length of the array it reads. The same identifier
 * often recurs in several arrays at different positions, so a position only means something for
 * the array it was numbered against. The class declares no methods and keeps no instance state.
 */
package app.resources;

/**
 * Styleable attribute arrays and the attribute indices into them.
 */
public final class ResourceIds {
    /**
     * Every field here is a blank final set in the static block rather than at its declaration, so
     * none is a constant variable. It cannot serve as a switch case label, reading it first
     * initializes this class, and callers read the value at run time instead of a copy fixed when
     * they were compiled. Java requires exactly one assignment per field in that block, so
     * dropping or repeating one fails to compile.
     */
    public static final int RES_A0;
    public static final int RES_A1;
    public static final int RES_A3;
    public static final int RES_A4;
    public static final int RES_A5;
    public static final int RES_A6;
    public static final int RES_A7;
    public static final int RES_B0;
    public static final int RES_B1;
    public static final int RES_B3;
    public static final int RES_B5;
    public static final int RES_B6;
    public static final int RES_B7;
    public static final int RES_C0;
    public static final int RES_C1;
    public static final int RES_C2;
    public static final int RES_C5;
    public static final int RES_C6;
    public static final int RES_D;
    public static final int RES_D0;
    public static final int RES_D1;
    public static final int RES_D3;
    public static final int RES_D5;
    public static final int RES_D6;
    public static final int RES_E;
    public static final int RES_E0;
    public static final int RES_E1;
    public static final int RES_E2;
    public static final int RES_E3;
    public static final int RES_E5;
    public static final int RES_E6;
    public static final int RES_F;
    public static final int RES_F0;
    public static final int RES_F1;
    public static final int RES_F2;
    public static final int RES_F5;
    public static final int RES_F6;
    public static final int RES_G;
    public static final int RES_G0;
    public static final int RES_G1;
    public static final int RES_G2;
    public static final int RES_G3;
    public static final int RES_G5;
    public static final int RES_G6;
    public static final int RES_H;
    public static final int RES_H0;
    public static final int RES_H1;
    public static final int RES_H2;
    public static final int RES_H3;
    public static final int RES_H4;
    public static final int RES_H5;
    public static final int RES_H6;
    public static final int RES_I;
    public static final int RES_I0;
    public static final int RES_I2;
    public static final int RES_I3;
    public static final int RES_I5;
    public static final int RES_I6;
    public static final int RES_J;
    public static final int RES_J0;
    public static final int RES_J1;
    public static final int RES_J2;
    public static final int RES_J5;
    public static final int RES_J6;
    public static final int RES_K0;
    public static final int RES_K1;
    public static final int RES_K2;
    public static final int RES_K3;
    public static final int RES_K5;
    public static final int RES_K6;
    public static final int RES_L0;
    public static final int RES_L2;
    public static final int RES_L3;
    public static final int RES_L5;
    public static final int RES_L6;
    public static final int RES_M0;
    public static final int RES_M2;
    public static final int RES_M3;
    public static final int RES_M4;
    public static final int RES_M5;
    public static final int RES_M6;
    public static final int RES_N0;
    public static final int RES_N2;
    public static final int RES_N5;
    public static final int RES_N6;
    public static final int RES_O;
    public static final int RES_O0;
    public static final int RES_O2;
    public static final int RES_O3;
    public static final int RES_O4;
    public static final int RES_O5;
    public static final int RES_O6;
    public static final int RES_P;
    public static final int RES_P0;
    public static final int RES_P2;
    public static final int RES_P3;
    public static final int RES_P5;
    public static final int RES_P6;
    public static final int RES_Q;
    public static final int RES_Q0;
    public static final int RES_Q2;
    public static final int RES_Q5;
    public static final int RES_Q6;
    public static final int RES_R;
    public static final int RES_R0;
    public static final int RES_R2;
    public static final int RES_R3;
    public static final int RES_R4;
    public static final int RES_R5;
    public static final int RES_R6;
    public static final int RES_S;
    public static final int RES_S0;
    public static final int RES_S2;
    public static final int RES_S3;
    public static final int RES_S4;
    public static final int RES_S5;
    public static final int RES_S6;
    public static final int RES_T;
    public static final int RES_T0;
    public static final int RES_T2;
    public static final int RES_T3;
    public static final int RES_T4;
    public static final int RES_T5;
    public static final int RES_T6;
    public static final int RES_U;
    public static final int RES_U0;
    public static final int RES_U2;
    public static final int RES_U4;
    public static final int RES_U5;
    public static final int RES_U6;
    public static final int RES_V;
    public static final int RES_V0;
    public static final int RES_V2;
    public static final int RES_V4;
    public static final int RES_V5;
    public static final int RES_V6;
    public static final int RES_W;
    public static final int RES_W0;
    public static final int RES_W2;
    public static final int RES_W4;
    public static final int RES_W6;
    public static final int RES_X;
    public static final int RES_X1;
    public static final int RES_X4;
    public static final int RES_X5;
    public static final int RES_X6;
    public static final int RES_Y;
    public static final int RES_Y0;
    public static final int RES_Y1;
    public static final int RES_Y2;
    public static final int RES_Y4;
    public static final int RES_Y5;
    public static final int RES_Y6;
    public static final int RES_Z;
    public static final int RES_Z0;
    public static final int RES_Z2;
    public static final int RES_Z4;
    public static final int RES_Z5;
    public static final int RES_Z6;
    /**
     * Lower-case names are separate fields from their upper-case look-alikes and hold different
     * values, for example RES_a0 is 12 while RES_A0 is 18.
     */
    public static final int RES_a0;
    public static final int RES_a1;
    public static final int RES_a3;
    public static final int RES_a5;
    public static final int RES_a6;
    public static final int RES_a7;
    public static final int RES_b0;
    public static final int RES_b1;
    public static final int RES_b2;
    public static final int RES_b6;
    public static final int RES_b7;
    public static final int RES_c0;
    public static final int RES_c1;
    public static final int RES_c3;
    public static final int RES_c6;
    public static final int RES_c7;
    public static final int RES_d0;
    public static final int RES_d1;
    public static final int RES_d2;
    public static final int RES_d3;
    public static final int RES_d6;
    public static final int RES_d7;
    public static final int RES_e0;
    public static final int RES_e1;
    public static final int RES_e2;
    public static final int RES_e3;
    public static final int RES_e6;
    public static final int RES_e7;
    public static final int RES_f3;
    public static final int RES_f5;
    public static final int RES_f6;
    public static final int RES_f7;
    public static final int RES_g3;
    public static final int RES_g4;
    public static final int RES_g5;
    public static final int RES_g6;
    public static final int RES_g7;
    public static final int RES_h1;
    public static final int RES_h3;
    public static final int RES_h4;
    public static final int RES_h5;
    public static final int RES_h6;
    public static final int RES_h7;
    public static final int RES_i0;
    public static final int RES_i1;
    public static final int RES_i2;
    public static final int RES_i3;
    public static final int RES_i4;
    public static final int RES_i5;
    public static final int RES_i6;
    public static final int RES_i7;
    public static final int RES_j0;
    public static final int RES_j2;
    public static final int RES_j3;
    public static final int RES_j4;
    public static final int RES_j5;
    public static final int RES_j6;
    public static final int RES_j7;
    public static final int RES_k0;
    public static final int RES_k1;
    public static final int RES_k2;
    public static final int RES_k4;
    public static final int RES_k5;
    public static final int RES_k7;
    public static final int RES_l;
    public static final int RES_l0;
    public static final int RES_l1;
    public static final int RES_l3;
    public static final int RES_l4;
    public static final int RES_l5;
    public static final int RES_l6;
    public static final int RES_l7;
    public static final int RES_m;
    public static final int RES_m0;
    public static final int RES_m1;
    public static final int RES_m3;
    public static final int RES_m4;
    public static final int RES_m5;
    public static final int RES_m7;
    public static final int RES_n;
    public static final int RES_n0;
    public static final int RES_n3;
    public static final int RES_n4;
    public static final int RES_n6;
    public static final int RES_n7;
    public static final int RES_o;
    public static final int RES_o0;
    public static final int RES_o1;
    public static final int RES_o3;
    public static final int RES_o4;
    public static final int RES_o6;
    public static final int RES_o7;
    public static final int RES_p;
    public static final int RES_p0;
    public static final int RES_p1;
    public static final int RES_p3;
    public static final int RES_p4;
    public static final int RES_p6;
    public static final int RES_p7;
    public static final int RES_q;
    public static final int RES_q0;
    public static final int RES_q1;
    public static final int RES_q3;
    public static final int RES_q4;
    public static final int RES_q6;
    public static final int RES_q7;
    public static final int RES_r;
    public static final int RES_r0;
    public static final int RES_r1;
    public static final int RES_r3;
    public static final int RES_r4;
    public static final int RES_r6;
    public static final int RES_r7;
    public static final int RES_s;
    public static final int RES_s0;
    public static final int RES_s1;
    public static final int RES_s3;
    public static final int RES_s4;
    public static final int RES_s6;
    public static final int RES_s7;
    public static final int RES_t0;
    public static final int RES_t1;
    public static final int RES_t3;
    public static final int RES_t4;
    public static final int RES_t6;
    public static final int RES_t7;
    public static final int RES_u0;
    public static final int RES_u1;
    public static final int RES_u3;
    public static final int RES_u4;
    public static final int RES_u6;
    public static final int RES_u7;
    public static final int RES_v;
    public static final int RES_v0;
    public static final int RES_v1;
    public static final int RES_v4;
    public static final int RES_v6;
    public static final int RES_v7;
    public static final int RES_w;
    public static final int RES_w0;
    public static final int RES_w1;
    public static final int RES_w4;
    public static final int RES_w5;
    public static final int RES_w6;
    public static final int RES_w7;
    public static final int RES_x0;
    public static final int RES_x1;
    public static final int RES_x3;
    public static final int RES_x4;
    public static final int RES_x5;
    public static final int RES_x6;
    public static final int RES_x7;
    public static final int RES_y0;
    public static final int RES_y1;
    public static final int RES_y3;
    public static final int RES_y4;
    public static final int RES_y5;
    public static final int RES_y6;
    public static final int RES_z0;
    public static final int RES_z1;
    public static final int RES_z4;
    public static final int RES_z5;
    public static final int RES_z6;
    public static final int RES_z7;
    /**
     * final fixes only the array reference. The elements stay writable, and every reader shares
     * the same array object, so code that needs an altered list should change a copy, such as one
     * made with clone, and not the shared array.
     */
    public static final int[] STYLEABLE_a;
    public static final int[] STYLEABLE_b;
    public static final int[] STYLEABLE_c;
    public static final int[] STYLEABLE_d;
    public static final int[] STYLEABLE_e;
    public static final int[] STYLEABLE_f;
    public static final int[] STYLEABLE_g;
    public static final int[] STYLEABLE_h;
    public static final int[] STYLEABLE_i;
    public static final int[] STYLEABLE_j;
    public static final int[] STYLEABLE_k;
    public static final int[] STYLEABLE_t;
    public static final int[] STYLEABLE_u;
    public static final int[] STYLEABLE_x;
    public static final int[] STYLEABLE_y;
    public static final int[] STYLEABLE_z;
    /**
     * STYLEABLE_A and STYLEABLE_a are different arrays, of 22 and 29 entries, so a position valid
     * for one is not always valid for the other.
     */
    public static final int[] STYLEABLE_A;
    public static final int[] STYLEABLE_B;
    public static final int[] STYLEABLE_C;
    public static final int[] STYLEABLE_K;
    public static final int[] STYLEABLE_L;
    public static final int[] STYLEABLE_M;
    public static final int[] STYLEABLE_N;
    public static final int[] STYLEABLE_f0;
    public static final int[] STYLEABLE_g0;
    public static final int[] STYLEABLE_h0;
    public static final int[] STYLEABLE_X0;
    public static final int[] STYLEABLE_f1;
    public static final int[] STYLEABLE_g1;
    public static final int[] STYLEABLE_j1;
    public static final int[] STYLEABLE_n1;
    public static final int[] STYLEABLE_I1;
    public static final int[] STYLEABLE_L1;
    public static final int[] STYLEABLE_M1;
    public static final int[] STYLEABLE_N1;
    public static final int[] STYLEABLE_O1;
    public static final int[] STYLEABLE_P1;
    public static final int[] STYLEABLE_Q1;
    public static final int[] STYLEABLE_R1;
    public static final int[] STYLEABLE_S1;
    public static final int[] STYLEABLE_T1;
    public static final int[] STYLEABLE_U1;
    public static final int[] STYLEABLE_V1;
    public static final int[] STYLEABLE_W1;
    public static final int[] STYLEABLE_Z1;
    public static final int[] STYLEABLE_a2;
    public static final int[] STYLEABLE_c2;
    public static final int[] STYLEABLE_f2;
    public static final int[] STYLEABLE_g2;
    public static final int[] STYLEABLE_h2;
    public static final int[] STYLEABLE_l2;
    public static final int[] STYLEABLE_m2;
    public static final int[] STYLEABLE_n2;
    public static final int[] STYLEABLE_o2;
    public static final int[] STYLEABLE_p2;
    public static final int[] STYLEABLE_q2;
    public static final int[] STYLEABLE_r2;
    public static final int[] STYLEABLE_s2;
    public static final int[] STYLEABLE_t2;
    public static final int[] STYLEABLE_u2;
    public static final int[] STYLEABLE_v2;
    public static final int[] STYLEABLE_w2;
    public static final int[] STYLEABLE_x2;
    public static final int[] STYLEABLE_y2;
    public static final int[] STYLEABLE_z2;
    public static final int[] STYLEABLE_A2;
    public static final int[] STYLEABLE_B2;
    public static final int[] STYLEABLE_D2;
    public static final int[] STYLEABLE_X2;
    public static final int[] STYLEABLE_b3;
    public static final int[] STYLEABLE_k3;
    public static final int[] STYLEABLE_v3;
    public static final int[] STYLEABLE_w3;
    public static final int[] STYLEABLE_z3;
    public static final int[] STYLEABLE_C3;
    public static final int[] STYLEABLE_F3;
    public static final int[] STYLEABLE_J3;
    public static final int[] STYLEABLE_N3;
    public static final int[] STYLEABLE_Q3;
    public static final int[] STYLEABLE_U3;
    public static final int[] STYLEABLE_V3;
    public static final int[] STYLEABLE_W3;
    public static final int[] STYLEABLE_X3;
    public static final int[] STYLEABLE_Y3;
    public static final int[] STYLEABLE_Z3;
    public static final int[] STYLEABLE_a4;
    public static final int[] STYLEABLE_b4;
    public static final int[] STYLEABLE_c4;
    public static final int[] STYLEABLE_d4;
    public static final int[] STYLEABLE_e4;
    public static final int[] STYLEABLE_f4;
    public static final int[] STYLEABLE_B4;
    public static final int[] STYLEABLE_C4;
    public static final int[] STYLEABLE_D4;
    public static final int[] STYLEABLE_E4;
    public static final int[] STYLEABLE_F4;
    public static final int[] STYLEABLE_G4;
    public static final int[] STYLEABLE_I4;
    public static final int[] STYLEABLE_J4;
    public static final int[] STYLEABLE_K4;
    public static final int[] STYLEABLE_L4;
    public static final int[] STYLEABLE_N4;
    public static final int[] STYLEABLE_P4;
    public static final int[] STYLEABLE_Q4;
    public static final int[] STYLEABLE_b5;
    public static final int[] STYLEABLE_c5;
    public static final int[] STYLEABLE_d5;
    public static final int[] STYLEABLE_e5;
    public static final int[] STYLEABLE_n5;
    public static final int[] STYLEABLE_o5;
    public static final int[] STYLEABLE_p5;
    public static final int[] STYLEABLE_q5;
    public static final int[] STYLEABLE_r5;
    public static final int[] STYLEABLE_s5;
    public static final int[] STYLEABLE_t5;
    public static final int[] STYLEABLE_u5;
    public static final int[] STYLEABLE_v5;
    public static final int[] STYLEABLE_W5;
    public static final int[] STYLEABLE_k6;
    public static final int[] STYLEABLE_m6;
    public static final int[] STYLEABLE_y7;
    public static final int[] STYLEABLE_C7;
    public static final int[] STYLEABLE_D7;
    public static final int[] STYLEABLE_E7;
    public static final int[] STYLEABLE_F7;
    public static final int[] STYLEABLE_G7;
    public static final int[] STYLEABLE_H7;
    public static final int[] STYLEABLE_I7;
    public static final int[] STYLEABLE_J7;
    public static final int[] STYLEABLE_K7;

    static {
        // The JVM runs this block once, the first time the class is used, and other threads that
        // touch the class wait until it finishes, so they never see a field before its assignment.
        // Each value is an array position, valid only from 0 to the length minus one of the array
        // it is used with. Many fields share a value: RES_A3, RES_C2, RES_D, RES_D3 and RES_E2 are
        // all 0. That does not make them interchangeable.
        RES_A0 = 18;
        RES_A1 = 12;
        RES_A3 = 0;
        RES_A4 = 20;
        RES_A5 = 4;
        RES_A6 = 13;
        RES_A7 = 1;
        RES_B0 = 19;
        RES_B1 = 13;
        RES_B3 = 1;
        RES_B5 = 5;
        RES_B6 = 14;
        RES_B7 = 2;
        RES_C0 = 20;
        RES_C1 = 14;
        RES_C2 = 0;
        RES_C5 = 6;
        RES_C6 = 15;
        // RES_D through RES_J climb by one from 0 to 6, and RES_O through RES_Z climb from 0 to
        // 11. An array read with RES_Z must therefore have at least 12 entries, or the read throws
        // ArrayIndexOutOfBoundsException.
        RES_D = 0;
        RES_D0 = 21;
        RES_D1 = 15;
        RES_D3 = 0;
        RES_D5 = 7;
        RES_D6 = 16;
        RES_E = 1;
        RES_E0 = 22;
        RES_E1 = 16;
        RES_E2 = 0;
        RES_E3 = 1;
        RES_E5 = 8;
        RES_E6 = 17;
        RES_F = 2;
        RES_F0 = 23;
        RES_F1 = 17;
        RES_F2 = 1;
        RES_F5 = 9;
        RES_F6 = 18;
        RES_G = 3;
        RES_G0 = 24;
        RES_G1 = 18;
        RES_G2 = 2;
        RES_G3 = 0;
        RES_G5 = 10;
        RES_G6 = 19;
        RES_H = 4;
        RES_H0 = 25;
        RES_H1 = 19;
        RES_H2 = 3;
        RES_H3 = 1;
        RES_H4 = 0;
        RES_H5 = 11;
        RES_H6 = 20;
        RES_I = 5;
        RES_I0 = 26;
        RES_I2 = 4;
        RES_I3 = 2;
        RES_I5 = 12;
        RES_I6 = 21;
        RES_J = 6;
        RES_J0 = 27;
        RES_J1 = 0;
        RES_J2 = 5;
        RES_J5 = 13;
        RES_J6 = 22;
        RES_K0 = 28;
        RES_K1 = 1;
        RES_K2 = 6;
        RES_K3 = 0;
        RES_K5 = 14;
        RES_K6 = 23;
        RES_L0 = 29;
        RES_L2 = 7;
        RES_L3 = 1;
        RES_L5 = 15;
        RES_L6 = 24;
        RES_M0 = 30;
        RES_M2 = 8;
        RES_M3 = 2;
        RES_M4 = 0;
        RES_M5 = 16;
        RES_M6 = 25;
        RES_N0 = 31;
        RES_N2 = 9;
        RES_N5 = 17;
        RES_N6 = 26;
        RES_O = 0;
        RES_O0 = 32;
        RES_O2 = 10;
        RES_O3 = 0;
        RES_O4 = 0;
        RES_O5 = 18;
        RES_O6 = 27;
        RES_P = 1;
        RES_P0 = 33;
        RES_P2 = 11;
        RES_P3 = 1;
        RES_P5 = 19;
        RES_P6 = 28;
        RES_Q = 2;
        RES_Q0 = 34;
        RES_Q2 = 12;
        RES_Q5 = 20;
        RES_Q6 = 29;
        RES_R = 3;
        RES_R0 = 35;
        RES_R2 = 13;
        RES_R3 = 0;
        RES_R4 = 0;
        RES_R5 = 21;
        RES_R6 = 30;
        RES_S = 4;
        RES_S0 = 36;
        RES_S2 = 14;
        RES_S3 = 1;
        RES_S4 = 1;
        RES_S5 = 22;
        RES_S6 = 31;
        RES_T = 5;
        RES_T0 = 37;
        RES_T2 = 15;
        RES_T3 = 2;
        RES_T4 = 2;
        RES_T5 = 23;
        RES_T6 = 32;
        RES_U = 6;
        // RES_T0 is 37 and RES_U0 is 39, so position 38 has no field here. The A0 to W0 run, 18 to
        // 41, is not a gapless count, so after any insertion or removal each later value has to be
        // checked on its own rather than assumed to follow the one before.
        RES_U0 = 39;
        RES_U2 = 16;
        RES_U4 = 3;
        RES_U5 = 24;
        RES_U6 = 33;
        RES_V = 7;
        RES_V0 = 40;
        // From RES_F2 at 1 the values climb by one to RES_U2 at 16, then RES_V2 jumps to 19.
        // Positions 17 and 18 get no name in this class.
        RES_V2 = 19;
        RES_V4 = 4;
        RES_V5 = 25;
        RES_V6 = 34;
        RES_W = 8;
        RES_W0 = 41;
        RES_W2 = 20;
        RES_W4 = 5;
        RES_W6 = 35;
        RES_X = 9;
        RES_X1 = 0;
        RES_X4 = 6;
        RES_X5 = 0;
        RES_X6 = 36;
        RES_Y = 10;
        RES_Y0 = 0;
        RES_Y1 = 1;
        // RES_Y2 and RES_Z2 restart at 0 and 1 after RES_W2 reaches 20, so a small value such as 0
        // or 1 recurs under many names.
        RES_Y2 = 0;
        RES_Y4 = 7;
        RES_Y5 = 1;
        RES_Y6 = 37;
        RES_Z = 11;
        RES_Z0 = 1;
        RES_Z2 = 1;
        RES_Z4 = 8;
        RES_Z5 = 2;
        RES_Z6 = 38;
        RES_a0 = 12;
        RES_a1 = 2;
        RES_a3 = 2;
        RES_a5 = 9;
        RES_a6 = 3;
        RES_a7 = 39;
        RES_b0 = 13;
        RES_b1 = 3;
        RES_b2 = 0;
        RES_b6 = 4;
        RES_b7 = 40;
        RES_c0 = 14;
        RES_c1 = 4;
        RES_c3 = 1;
        RES_c6 = 5;
        RES_c7 = 41;
        RES_d0 = 15;
        RES_d1 = 5;
        RES_d2 = 0;
        RES_d3 = 2;
        RES_d6 = 6;
        RES_d7 = 42;
        RES_e0 = 16;
        RES_e1 = 6;
        RES_e2 = 1;
        RES_e3 = 3;
        RES_e6 = 7;
        RES_e7 = 43;
        RES_f3 = 4;
        RES_f5 = 0;
        RES_f6 = 8;
        RES_f7 = 44;
        // RES_f3 is 4 and RES_g3 is 6, so position 5 is skipped in the run from RES_c3 at 1 to
        // RES_j3 at 9. RES_a3, also 2, sits outside that run next to RES_d3.
        RES_g3 = 6;
        // RES_g4 starts a run that climbs by one to RES_z4 at 19, and RES_A4 holds the next value,
        // 20. Code reading RES_A4 needs an array of at least 21 entries.
        RES_g4 = 0;
        RES_g5 = 1;
        RES_g6 = 9;
        RES_g7 = 45;
        RES_h1 = 0;
        RES_h3 = 7;
        RES_h4 = 1;
        RES_h5 = 2;
        RES_h6 = 10;
        RES_h7 = 46;
        // RES_i0 to RES_z0 climb by one from 0 to 17. They overlap RES_Y0 and RES_Z0 (0 and 1) and
        // the RES_a0 to RES_e0 run (12 to 16), so the same number appears under more than one
        // name.
        RES_i0 = 0;
        RES_i1 = 1;
        RES_i2 = 0;
        RES_i3 = 8;
        RES_i4 = 2;
        RES_i5 = 3;
        // RES_a6 to RES_h6 climb by one from 3 to 10, but RES_i6 is 12 and RES_j6 is 14, which
        // skips 11 and 13. RES_j6 and RES_B6 are both 14.
        RES_i6 = 12;
        RES_i7 = 47;
        RES_j0 = 1;
        RES_j2 = 1;
        RES_j3 = 9;
        RES_j4 = 3;
        RES_j5 = 4;
        RES_j6 = 14;
        RES_j7 = 48;
        RES_k0 = 2;
        RES_k1 = 0;
        RES_k2 = 2;
        RES_k4 = 4;
        RES_k5 = 5;
        RES_k7 = 49;
        // Lower-case single-letter fields restart at 0. RES_l to RES_s take 0 to 7, and RES_v and
        // RES_w take 0 and 1.
        RES_l = 0;
        RES_l0 = 3;
        RES_l1 = 1;
        RES_l3 = 0;
        RES_l4 = 5;
        RES_l5 = 6;
        RES_l6 = 0;
        RES_l7 = 50;
        RES_m = 1;
        RES_m0 = 4;
        RES_m1 = 2;
        RES_m3 = 1;
        RES_m4 = 6;
        RES_m5 = 7;
        RES_m7 = 51;
        RES_n = 2;
        RES_n0 = 5;
        RES_n3 = 2;
        RES_n4 = 7;
        // RES_l6 and RES_n6 are both 0, and RES_o6 to RES_z6 then climb by one from 1 to 12.
        RES_n6 = 0;
        RES_n7 = 52;
        RES_o = 3;
        RES_o0 = 6;
        RES_o1 = 0;
        RES_o3 = 3;
        RES_o4 = 8;
        RES_o6 = 1;
        RES_o7 = 53;
        RES_p = 4;
        RES_p0 = 7;
        RES_p1 = 1;
        RES_p3 = 4;
        RES_p4 = 9;
        RES_p6 = 2;
        RES_p7 = 54;
        RES_q = 5;
        RES_q0 = 8;
        RES_q1 = 2;
        RES_q3 = 5;
        RES_q4 = 10;
        RES_q6 = 3;
        // RES_p7 is 54 and RES_q7 is 57, so 55 and 56 have no field. From RES_q7 the run climbs by
        // one to RES_x7 at 64, the largest value in the class, so an array read with RES_x7 needs
        // at least 65 entries.
        RES_q7 = 57;
        RES_r = 6;
        RES_r0 = 9;
        RES_r1 = 3;
        RES_r3 = 6;
        RES_r4 = 11;
        RES_r6 = 4;
        RES_r7 = 58;
        RES_s = 7;
        RES_s0 = 10;
        RES_s1 = 4;
        RES_s3 = 7;
        RES_s4 = 12;
        RES_s6 = 5;
        RES_s7 = 59;
        RES_t0 = 11;
        RES_t1 = 5;
        RES_t3 = 8;
        RES_t4 = 13;
        RES_t6 = 6;
        RES_t7 = 60;
        RES_u0 = 12;
        RES_u1 = 6;
        RES_u3 = 9;
        RES_u4 = 14;
        RES_u6 = 7;
        RES_u7 = 61;
        RES_v = 0;
        RES_v0 = 13;
        RES_v1 = 7;
        RES_v4 = 15;
        RES_v6 = 8;
        RES_v7 = 62;
        RES_w = 1;
        RES_w0 = 14;
        RES_w1 = 8;
        RES_w4 = 16;
        RES_w5 = 0;
        RES_w6 = 9;
        RES_w7 = 63;
        RES_x0 = 15;
        RES_x1 = 9;
        RES_x3 = 0;
        RES_x4 = 17;
        RES_x5 = 1;
        RES_x6 = 10;
        RES_x7 = 64;
        RES_y0 = 16;
        RES_y1 = 10;
        RES_y3 = 1;
        RES_y4 = 18;
        RES_y5 = 2;
        RES_y6 = 11;
        RES_z0 = 17;
        RES_z1 = 11;
        RES_z4 = 19;
        RES_z5 = 3;
        RES_z6 = 12;
        // RES_z7 drops back to 0 after RES_x7 at 64. Position 0 is valid for any non-empty array,
        // but no position at all is valid for the empty STYLEABLE_d.
        RES_z7 = 0;
        // 29 entries in ascending order, so valid positions run 0 to 28. One identifier sits at
        // different positions in different arrays: 2130968930 is entry 12 here, entry 3 of
        // STYLEABLE_k and entry 1 of STYLEABLE_L, so a position belongs to one array only.
        STYLEABLE_a = new int[]{2130968644, 2130968651, 2130968652, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816,
                2130968817, 2130968871, 2130968892, 2130968893, 2130968930, 2130969025, 2130969032, 2130969038,
                2130969039, 2130969042, 2130969055, 2130969074, 2130969185, 2130969285, 2130969338, 2130969345,
                2130969346, 2130969453, 2130969457, 2130969556, 2130969568};
        // A single-entry array accepts only position 0. Its one value also opens STYLEABLE_S1 and
        // STYLEABLE_w2, yet each of the three is a separate array object.
        STYLEABLE_b = new int[]{16842931};
        // Its one value is also entry 0 of STYLEABLE_g0 and entry 11 of STYLEABLE_N1.
        STYLEABLE_c = new int[]{16843071};
        // A zero-length array. Its length is 0, a loop over it runs no times, and any index, even
        // 0, throws ArrayIndexOutOfBoundsException.
        STYLEABLE_d = new int[0];
        // Six entries, the first two the same as the first two of STYLEABLE_a. From position 2 on
        // the arrays part: 2130969457 is entry 4 here but entry 26 there, so positions from one
        // cannot be reused for the other past index 1.
        STYLEABLE_e = new int[]{2130968644, 2130968651, 2130968772, 2130969025, 2130969457, 2130969568};
        STYLEABLE_f = new int[]{2130968955, 2130969061};
        STYLEABLE_g = new int[]{16842994, 2130968706, 2130968707, 2130969174, 2130969175, 2130969279, 2130969414, 2130969416};
        // Holds the same six values in the same order as STYLEABLE_p5, but as a separate array.
        // The two are not equal under ==, Arrays.equals on them is true, and writing into one
        // leaves the other unchanged.
        STYLEABLE_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // 16843161, entry 1 here, is entry 0 of STYLEABLE_j and the only entry of STYLEABLE_q5.
        STYLEABLE_i = new int[]{16842960, 16843161};
        STYLEABLE_j = new int[]{16843161, 16843849, 16843850, 16843851};
        STYLEABLE_k = new int[]{16842964, 16843919, 16844096, 2130968930, 2130968956, 2130969164, 2130969165, 2130969446};
        // Four entries whose values skip 2130969442, so position 2 holds 2130969443. A position
        // here cannot be worked out as the value minus the first value.
        STYLEABLE_t = new int[]{2130969440, 2130969441, 2130969443, 2130969444};
        STYLEABLE_u = new int[]{2130969162, 2130969163};
        STYLEABLE_x = new int[]{16843033, 2130969430, 2130969554, 2130969555};
        STYLEABLE_y = new int[]{16843074, 2130969549, 2130969550, 2130969551};
        STYLEABLE_z = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // 22 entries, positions 0 to 21. Its last two values, 2130969501 and 2130969529, also end
        // STYLEABLE_W5.
        STYLEABLE_A = new int[]{16842804, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968911, 2130968912,
                2130968913, 2130968914, 2130968916, 2130968917, 2130968918, 2130968919, 2130968933, 2130968980,
                2130969002, 2130969011, 2130969097, 2130969167, 2130969501, 2130969529};
        // 127 entries, positions 0 to 126, so even the largest position field in the class, RES_x7
        // at 64, stays in range for it.
        STYLEABLE_B = new int[]{16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
                2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591,
                2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
                2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
                2130968608, 2130968609, 2130968613, 2130968617, 2130968618, 2130968619, 2130968620, 2130968636,
                2130968679, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968709, 2130968710,
                2130968727, 2130968736, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785,
                2130968786, 2130968793, 2130968794, 2130968802, 2130968827, 2130968889, 2130968890, 2130968891,
                2130968894, 2130968896, 2130968924, 2130968925, 2130968927, 2130968928, 2130968929, 2130969038,
                2130969053, 2130969170, 2130969171, 2130969172, 2130969173, 2130969176, 2130969177, 2130969178,
                2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969312, 2130969313,
                2130969314, 2130969337, 2130969339, 2130969353, 2130969355, 2130969356, 2130969357, 2130969374,
                2130969375, 2130969376, 2130969377, 2130969426, 2130969427, 2130969465, 2130969512, 2130969514,
                2130969515, 2130969516, 2130969518, 2130969519, 2130969520, 2130969521, 2130969524, 2130969525,
                2130969571, 2130969572, 2130969575, 2130969576, 2130969606, 2130969615, 2130969616, 2130969617,
                2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624};
        STYLEABLE_C = new int[]{2130968645, 2130968659, 2130968661, 2130969040, 2130969236, 2130969292, 2130969605};
        STYLEABLE_K = new int[]{16843065, 2130969030, 2130969056, 2130969247, 2130969407, 2130969409, 2130969583, 2130969586,
                2130969588};
        // 11 entries. Its last three values, 2130969304, 2130969306 and 2130969307, are entries 8
        // to 10 here, entries 12 to 14 of STYLEABLE_N and entries 0 to 2 of STYLEABLE_o2.
        STYLEABLE_L = new int[]{2130968653, 2130968930, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130969033,
                2130969304, 2130969306, 2130969307};
        STYLEABLE_M = new int[]{2130969069};
        // 18 entries. Positions 12 to 15 hold the same four values as all of STYLEABLE_o2, and
        // positions 16 and 17 hold the two values that make up STYLEABLE_C3.
        STYLEABLE_N = new int[]{16843039, 16843840, 2130968653, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672,
                2130968674, 2130968675, 2130968676, 2130969017, 2130969304, 2130969306, 2130969307, 2130969310,
                2130969381, 2130969384};
        STYLEABLE_f0 = new int[]{2130968621};
        // 13 entries. Positions 8 to 12 hold 2130968818, 2130968819, 2130968821, 2130968822 and
        // 2130968824. These are entries 0, 1, 3, 4 and 6 of STYLEABLE_b5, because b5 also lists
        // 2130968820 and 2130968823.
        STYLEABLE_g0 = new int[]{16843071, 16843072, 2130968715, 2130968716, 2130968717, 2130968719, 2130968720, 2130968721,
                2130968818, 2130968819, 2130968821, 2130968822, 2130968824};
        // 42 entries, positions 0 to 41. The pair 2130969381 and 2130969384 sits at positions 37
        // and 38 here.
        STYLEABLE_h0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968730, 2130968731,
                2130968734, 2130968735, 2130968737, 2130968738, 2130968739, 2130968741, 2130968742, 2130968743,
                2130968744, 2130968745, 2130968746, 2130968747, 2130968752, 2130968753, 2130968754, 2130968756,
                2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968945,
                2130969031, 2130969043, 2130969047, 2130969364, 2130969381, 2130969384, 2130969411, 2130969526,
                2130969530};
        // Seven entries. 2130969379 and 2130969418 are positions 4 and 6 here but positions 1 and
        // 2 of STYLEABLE_X2.
        STYLEABLE_X0 = new int[]{2130968729, 2130968748, 2130968749, 2130968750, 2130969379, 2130969417, 2130969418};
        STYLEABLE_f1 = new int[]{2130969057, 2130969059, 2130969060};
        STYLEABLE_g1 = new int[]{2130968761, 2130968764};
        STYLEABLE_j1 = new int[]{2130968762, 2130969228, 2130969380};
        STYLEABLE_n1 = new int[]{2130968776, 2130968777, 2130968825, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962,
                2130968963, 2130968964, 2130968967, 2130969013, 2130969239, 2130969369, 2130969371, 2130969447,
                2130969556, 2130969558, 2130969559, 2130969570};
        STYLEABLE_I1 = new int[]{2130969106, 2130969107};
        STYLEABLE_L1 = new int[]{16843173, 16843551, 16844359, 2130968622, 2130969093};
        STYLEABLE_M1 = new int[]{16843015, 2130968704, 2130968711, 2130968712};
        // Matches STYLEABLE_Q1 through position 12, after which Q1 inserts 16843189 and 16843190.
        // So 16843551 is entry 13 here but entry 15 of Q1, and positions past 12 cannot be shared
        // between the two arrays.
        STYLEABLE_N1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968663,
                2130968664, 2130968665, 2130968723, 2130968807, 2130968808, 2130968910, 2130968982, 2130968983,
                2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991,
                2130968992, 2130968993, 2130968994, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000,
                2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
                2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
                2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131,
                2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139,
                2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147,
                2130969148, 2130969149, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156,
                2130969157, 2130969158, 2130969273, 2130969274, 2130969320, 2130969327, 2130969592, 2130969594,
                2130969607};
        // Opens with 16842948, as STYLEABLE_N1, STYLEABLE_Q1 and STYLEABLE_u2 do, but its entry 1
        // is 16842965 where N1 has 16842960 and u2 has 16842996. Its positions match none of them
        // from entry 1 on.
        STYLEABLE_O1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
                16843071, 16843072, 16843699, 16843700, 16843840, 2130968663, 2130968664, 2130968665, 2130968723,
                2130968804, 2130968807, 2130968808, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986,
                2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994,
                2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969100, 2130969108, 2130969109,
                2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
                2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125,
                2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133,
                2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
                2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149,
                2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158,
                2130969161};
        STYLEABLE_P1 = new int[]{2130968810, 2130969331};
        // Unlike STYLEABLE_N1 it also holds 2130968887, and it ends at 2130969594 without the
        // 2130969607 that closes N1.
        STYLEABLE_Q1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968625, 2130968663, 2130968664, 2130968665, 2130968723, 2130968807, 2130968808, 2130968887,
                2130968910, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988,
                2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968996, 2130968997,
                2130968998, 2130968999, 2130969000, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112,
                2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120,
                2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
                2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
                2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
                2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969153,
                2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969273, 2130969274, 2130969320,
                2130969327, 2130969592, 2130969594};
        STYLEABLE_R1 = new int[]{2130969092, 2130969445};
        STYLEABLE_S1 = new int[]{16842931, 2130969103, 2130969104, 2130969105, 2130969150, 2130969159, 2130969160};
        STYLEABLE_T1 = new int[]{2130968635, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968872,
                2130968873};
        STYLEABLE_U1 = new int[]{2130968632, 2130968633, 2130968662, 2130968779, 2130968915, 2130969016, 2130969425, 2130969537};
        STYLEABLE_V1 = new int[]{2130968775, 2130968930, 2130968965, 2130969031, 2130969411, 2130969415};
        // Holds 2130968666 and 2130968667. STYLEABLE_a2 holds only the first, so position 0 gives
        // the same value in both, and position 1 exists only here.
        STYLEABLE_W1 = new int[]{2130968666, 2130968667};
        STYLEABLE_Z1 = new int[]{16842766, 2130968653, 2130968654, 2130968678, 2130968930, 2130968945, 2130968973, 2130968974,
                2130969031, 2130969041, 2130969238, 2130969344, 2130969364, 2130969381, 2130969384, 2130969411,
                2130969602};
        STYLEABLE_a2 = new int[]{2130968666};
        STYLEABLE_c2 = new int[]{2130969083, 2130969168};
        // Seven values in a row, 2130969003 to 2130969009, so position p holds 2130969003 plus p.
        // STYLEABLE_t, for one, does not follow this pattern.
        STYLEABLE_f2 = new int[]{2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009};
        STYLEABLE_g2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969001, 2130969010, 2130969011, 2130969012,
                2130969600};
        STYLEABLE_h2 = new int[]{16843017, 16843264, 2130969014};
        STYLEABLE_l2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        STYLEABLE_m2 = new int[]{16843173, 16844052};
        STYLEABLE_n2 = new int[]{2130968624, 2130968698, 2130968826, 2130968862, 2130969302, 2130969365, 2130969366, 2130969367,
                2130969609};
        STYLEABLE_o2 = new int[]{2130969304, 2130969306, 2130969307, 2130969310};
        // 18 entries. Positions 1 to 11 hold the same values as all eleven entries of
        // STYLEABLE_E7, so each of those values sits one position lower in E7. It also lists
        // 16843552 and 16843553, which STYLEABLE_q2 leaves out.
        STYLEABLE_p2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968864, 2130969015, 2130969273, 2130969275, 2130969592, 2130969594};
        // 20 entries, the same as STYLEABLE_s2 through position 15. After that q2 runs from
        // 2130969611 to 2130969614 while s2 runs from 2130969610 to 2130969613, so 2130969611 is
        // entry 16 here and entry 17 of s2.
        STYLEABLE_q2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968864, 2130969015, 2130969273, 2130969275, 2130969592, 2130969594, 2130969611,
                2130969612, 2130969613, 2130969614};
        STYLEABLE_r2 = new int[]{2130968864, 2130968910, 2130969015, 2130969090, 2130969275, 2130969320, 2130969322, 2130969323,
                2130969324, 2130969325, 2130969419, 2130969592};
        STYLEABLE_s2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968864, 2130969015, 2130969273, 2130969275, 2130969592, 2130969594, 2130969610,
                2130969611, 2130969612, 2130969613};
        STYLEABLE_t2 = new int[]{2130969015, 2130969275, 2130969276, 2130969277, 2130969295, 2130969297, 2130969298, 2130969597,
                2130969598, 2130969599};
        // STYLEABLE_N1, STYLEABLE_O1 and STYLEABLE_Q1 all list 2130969139, but this array goes
        // from 2130969138 straight to 2130969140.
        STYLEABLE_u2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968663, 2130968664, 2130968665, 2130968723, 2130968807, 2130968808, 2130969108, 2130969109,
                2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
                2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125,
                2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133,
                2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969140, 2130969141, 2130969142,
                2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969151,
                2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969237,
                2130969241, 2130969246, 2130969250};
        STYLEABLE_v2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968893, 2130968895, 2130969242, 2130969410};
        STYLEABLE_w2 = new int[]{16842931, 16842996, 16842997, 16843137};
        STYLEABLE_x2 = new int[]{2130969054, 2130969058};
        STYLEABLE_y2 = new int[]{16843436, 16843437};
        // Four values in a row, 2130968646 to 2130968649. STYLEABLE_A2 on the next line likewise
        // holds five values in a row.
        STYLEABLE_z2 = new int[]{2130968646, 2130968647, 2130968648, 2130968649};
        STYLEABLE_A2 = new int[]{2130969205, 2130969206, 2130969207, 2130969208, 2130969209};
        // Its one value, 16843296, is entry 2 of STYLEABLE_P4.
        STYLEABLE_B2 = new int[]{16843296};
        // 21 entries. Its values at positions 1 to 4, 16843191 to 16843194, are positions 0 to 3
        // of STYLEABLE_k3.
        STYLEABLE_D2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968653, 2130968654, 2130968834,
                2130968930, 2130969042, 2130969044, 2130969045, 2130969046, 2130969048, 2130969049, 2130969364,
                2130969381, 2130969384, 2130969449, 2130969450};
        STYLEABLE_X2 = new int[]{2130968728, 2130969379, 2130969418};
        STYLEABLE_b3 = new int[]{16843277, 2130968877, 2130968878, 2130968879, 2130968880, 2130969290, 2130969354, 2130969625,
                2130969626, 2130969627};
        STYLEABLE_k3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969067, 2130969076, 2130969077, 2130969084,
                2130969085, 2130969089};
        STYLEABLE_v3 = new int[]{16843237, 2130968718, 2130968730, 2130968732, 2130968733, 2130968734, 2130969364, 2130969381,
                2130969384, 2130969442, 2130969449, 2130969450};
        // Same content as STYLEABLE_z3, but the two are separate arrays. 2130969603, entry 1 of
        // each, is the only entry of STYLEABLE_t5.
        STYLEABLE_w3 = new int[]{2130968711, 2130969603};
        STYLEABLE_z3 = new int[]{2130968711, 2130969603};
        // Two entries, the same pair found at positions 16 and 17 of STYLEABLE_N and 37 and 38 of
        // STYLEABLE_h0. The pair also appears in STYLEABLE_Z1, D2, v3, f4, b5 and m6.
        STYLEABLE_C3 = new int[]{2130969381, 2130969384};
        // STYLEABLE_F3 and STYLEABLE_J3 differ only at position 0, where F3 has 16843958 and J3
        // has 16842804. Positions 1 and 2 hold the same values in both.
        STYLEABLE_F3 = new int[]{16843958, 16844159, 2130969167};
        STYLEABLE_J3 = new int[]{16842804, 16844159, 2130969167};
        STYLEABLE_N3 = new int[]{2130968763, 2130969091};
        STYLEABLE_Q3 = new int[]{2130969284, 2130969454, 2130969557};
        // Six entries. It lists 16843232, which STYLEABLE_V3 skips between 16843231 and 16843233.
        // The two arrays share values without sharing positions: 16843230 is entry 3 here and
        // entry 5 there.
        STYLEABLE_U3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        STYLEABLE_V3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968590, 2130968610, 2130968612, 2130968623, 2130968811,
                2130969048, 2130969049, 2130969294, 2130969408, 2130969578};
        STYLEABLE_W3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969343, 2130969451};
        STYLEABLE_X3 = new int[]{2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256};
        STYLEABLE_Y3 = new int[]{2130968625, 2130968910, 2130969272, 2130969274, 2130969320, 2130969592};
        STYLEABLE_Z3 = new int[]{2130969296, 2130969299};
        STYLEABLE_a4 = new int[]{2130968628, 2130968863, 2130969100, 2130969258, 2130969273, 2130969412};
        STYLEABLE_b4 = new int[]{2130968881, 2130969101};
        STYLEABLE_c4 = new int[]{2130969497, 2130969498, 2130969499};
        STYLEABLE_d4 = new int[]{2130968653, 2130968930, 2130969066, 2130969071, 2130969072, 2130969075, 2130969087, 2130969088,
                2130969089, 2130969096, 2130969243};
        // 2130969024 is entry 0 here and entry 4 of STYLEABLE_f4, while 2130969244 does not appear
        // in f4, which has 2130969243 instead.
        STYLEABLE_e4 = new int[]{2130969024, 2130969244};
        STYLEABLE_f4 = new int[]{16842964, 16842973, 16843039, 2130968930, 2130969024, 2130969066, 2130969068, 2130969070,
                2130969071, 2130969072, 2130969073, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080,
                2130969081, 2130969082, 2130969086, 2130969089, 2130969243, 2130969381, 2130969384};
        STYLEABLE_B4 = new int[]{2130968760, 2130969495};
        STYLEABLE_C4 = new int[]{2130968907, 2130968908, 2130968909, 2130969166, 2130969233, 2130969240, 2130969278, 2130969288,
                2130969300, 2130969579, 2130969580, 2130969581};
        STYLEABLE_D4 = new int[]{16843126, 16843465, 2130969301};
        STYLEABLE_E4 = new int[]{2130969439};
        STYLEABLE_F4 = new int[]{16842972, 16843551, 2130969139, 2130969273, 2130969607};
        // Its one value is entry 1 of STYLEABLE_j1.
        STYLEABLE_G4 = new int[]{2130969228};
        STYLEABLE_I4 = new int[]{2130969248, 2130969604};
        STYLEABLE_J4 = new int[]{2130969303, 2130969309};
        STYLEABLE_K4 = new int[]{16842948, 16842987, 16842993, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979,
                2130969102, 2130969363, 2130969424, 2130969431};
        STYLEABLE_L4 = new int[]{2130969062};
        STYLEABLE_N4 = new int[]{2130968673};
        STYLEABLE_P4 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968765, 2130968803, 2130968883, 2130969018,
                2130969050, 2130969099, 2130969349, 2130969350, 2130969372, 2130969373, 2130969452, 2130969461,
                2130969608};
        STYLEABLE_Q4 = new int[]{2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968835, 2130968836, 2130968837,
                2130968838, 2130968839};
        STYLEABLE_b5 = new int[]{2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130969381,
                2130969384, 2130969449, 2130969450};
        STYLEABLE_c5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969022, 2130969023, 2130969094, 2130969095,
                2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969546, 2130969547, 2130969548,
                2130969552, 2130969583, 2130969584, 2130969585, 2130969587};
        STYLEABLE_d5 = new int[]{2130969421, 2130969422, 2130969423};
        STYLEABLE_e5 = new int[]{16843039, 2130968611, 2130968626, 2130968650, 2130968653, 2130968654, 2130968930, 2130969234};
        STYLEABLE_n5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969338};
        STYLEABLE_o5 = new int[]{16842960, 2130968809};
        STYLEABLE_p5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        STYLEABLE_q5 = new int[]{16843161};
        STYLEABLE_r5 = new int[]{2130968884};
        STYLEABLE_s5 = new int[]{16843044, 16843045, 16843074, 2130969413, 2130969428, 2130969463, 2130969464, 2130969466,
                2130969543, 2130969544, 2130969545, 2130969582, 2130969589, 2130969590};
        STYLEABLE_t5 = new int[]{2130969603};
        STYLEABLE_u5 = new int[]{16842754, 16842994, 16843087};
        // 26 entries. The values climb by one from 2130969467 to 2130969489, then skip 2130969490.
        // So from position 23 on, a position no longer equals the value minus 2130969467.
        STYLEABLE_v5 = new int[]{2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474,
                2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482,
                2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969491,
                2130969492, 2130969493};
        STYLEABLE_W5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969002, 2130969011, 2130969501, 2130969529};
        STYLEABLE_k6 = new int[]{2130969527};
        STYLEABLE_m6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968687, 2130968688, 2130968689, 2130968690,
                2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968840,
                2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968935, 2130968936, 2130968937,
                2130968938, 2130968939, 2130968940, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951,
                2130968952, 2130968953, 2130968957, 2130969026, 2130969027, 2130969028, 2130969029, 2130969034,
                2130969035, 2130969036, 2130969037, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
                2130969328, 2130969329, 2130969330, 2130969340, 2130969341, 2130969342, 2130969381, 2130969384,
                2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969458, 2130969459, 2130969460};
        STYLEABLE_y7 = new int[]{16842804, 2130968941, 2130968942};
        // 30 entries. Positions 5 to 10 hold 2130968812 to 2130968817, the same run that fills
        // positions 3 to 8 of STYLEABLE_a.
        STYLEABLE_C7 = new int[]{16842927, 16843072, 2130968705, 2130968773, 2130968774, 2130968812, 2130968813, 2130968814,
                2130968815, 2130968816, 2130968817, 2130969185, 2130969186, 2130969235, 2130969243, 2130969282,
                2130969283, 2130969338, 2130969453, 2130969455, 2130969456, 2130969556, 2130969560, 2130969561,
                2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567};
        STYLEABLE_D7 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968653};
        STYLEABLE_E7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840};
        STYLEABLE_F7 = new int[]{16842960, 2130968642, 2130968805, 2130968806, 2130968926, 2130969101, 2130969270, 2130969320,
                2130969432, 2130969591, 2130969593};
        // 2130968809, entry 0 here, is entry 1 of STYLEABLE_o5.
        STYLEABLE_G7 = new int[]{2130968809, 2130969359, 2130969360, 2130969361, 2130969362};
        STYLEABLE_H7 = new int[]{16842752, 16842970, 2130969305, 2130969308, 2130969535};
        // Its last two values, 2130968653 and 2130968654, also sit side by side in STYLEABLE_Z1 at
        // positions 1 and 2, STYLEABLE_D2 at 6 and 7, and STYLEABLE_e5 at 4 and 5.
        STYLEABLE_I7 = new int[]{16842964, 2130968653, 2130968654};
        // Its single value is entry 0 of STYLEABLE_N1, STYLEABLE_O1, STYLEABLE_Q1, STYLEABLE_u2
        // and STYLEABLE_K4, and entry 1 of STYLEABLE_v2.
        STYLEABLE_J7 = new int[]{16842948};
        // 16842960 opens this array as it opens STYLEABLE_o5 and STYLEABLE_F7, but it is entry 1
        // of STYLEABLE_U3 and STYLEABLE_N1. This is the last assignment, and every field of the
        // class has its value once it completes.
        STYLEABLE_K7 = new int[]{16842960, 16842994, 16842995};
    }
}
