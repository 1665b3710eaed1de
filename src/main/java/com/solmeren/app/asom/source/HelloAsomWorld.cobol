       IDENTIFICATION DIVISION.
       PROGRAM-ID. HELLO-ASOM-WORLD.
       PROCEDURE DIVISION.
           DISPLAY "hello a source of music world!".
           STOP RUN.
