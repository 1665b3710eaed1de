#include <stdio.h>

int main(void)
{
	printf("hello a source of music world!\n");
	return 0;
}
