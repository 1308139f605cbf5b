package z0;

// Stand-in for androidx's DefaultItemAnimator (R8 name); the list stand-in shows changes at once.
public class l_2 {
}
