// Stand-in for the Yandex metrics SDK's duration reporter: d reports a duration since a start,
// f the same with a label.
package com.yandex.metrica;

public interface e_2 {
    void d(int eventId, long startMillis);

    void f(int eventId, String label, long startMillis);
}
